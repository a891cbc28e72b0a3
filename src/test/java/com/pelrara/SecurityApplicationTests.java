/*
 * Integration tests that start the whole application on a random port and call it over HTTP with
 * fixed test tokens, checking the tenant map, the identity each token yields, refusal of bad
 * tokens, and the headers sent by Feign calls made outside any request.
 */
package com.pelrara;

import com.pelrara.data.TenantContext;
import com.pelrara.facade.TenantFacade;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.oauth2.client.OAuth2AuthorizedClientService;

import static org.assertj.core.api.Assertions.assertThat;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class SecurityApplicationTests {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private TenantFacade tenantFacade;
    @Autowired
    private SentLogs sentLogs;
    @Autowired
    private OAuth2AuthorizedClientService clients;

    /**
     * Sends a GET with an optional bearer token, where null means no Authorization header;
     * TestRestTemplate returns error statuses as responses, so 401 can be asserted.
     */
    public static <T> ResponseEntity<T> get(TestRestTemplate rest, String token, String url, Class<T> type) {
        HttpHeaders headers = new HttpHeaders();
        if (token != null) {
            headers.setBearerAuth(token);
        }
        return rest.exchange(url, HttpMethod.GET, new HttpEntity<>(headers), type);
    }

    @Test
    void startLoadsTenantsFromAdmin() {
        // The map must already hold four entries, with t-a under t-root and t-a1 under t-a, when
        // the test runs.
        assertThat(TenantContext.all()).containsEntry("t-a", "t-root").containsEntry("t-a1", "t-a").hasSize(4);
    }

    @Test
    void tokenGivesUserContext() {
        assertThat(get(rest, "token-alice", "/demo/me", String[].class).getBody())
                .containsExactly("alice", "u-1", "p-1", "t-a");
        // A client token yields the client id as name and no userId or personId, so those
        // positions are null.
        assertThat(get(rest, "token-client-1", "/demo/me", String[].class).getBody())
                .containsExactly("client-1", null, null, "t-a");
    }

    @Test
    void requestWithoutValidTokenIsRefused() {
        assertThat(get(rest, null, "/demo/me", String.class).getStatusCode()).isEqualTo(HttpStatus.UNAUTHORIZED);
        assertThat(get(rest, "token-unknown", "/demo/me", String.class).getStatusCode()).isEqualTo(HttpStatus.UNAUTHORIZED);
    }

    @Test
    void callsOutsideRequestsCarryTheServiceClientToken() {
        sentLogs.clear();
        // Both calls run on the test thread with no request token, yet each must carry the same
        // stored client token, checked below.
        assertThat(tenantFacade.getAll()).hasSize(4);
        assertThat(tenantFacade.getAll()).hasSize(4);
        // Reads the token saved by the authorized-client service under the pair
        // FeignTokenConfiguration authorizes with.
        String token = clients.loadAuthorizedClient("security", "security").getAccessToken().getTokenValue();
        assertThat(sentLogs.tokens("/unity/tenant")).containsExactly("Bearer " + token, "Bearer " + token);
    }
}
