/*
 * Registers an authorized-client manager backed by the OAuth2AuthorizedClientService, and a Feign
 * RequestInterceptor that, for every outgoing call, checks the called method's @FeignToken and the
 * current security context, picks a token value and sets it as a Bearer Authorization header.
 */
package com.pelrara.cloud;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.HttpHeaders;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.oauth2.client.AuthorizedClientServiceOAuth2AuthorizedClientManager;
import org.springframework.security.oauth2.client.OAuth2AuthorizeRequest;
import org.springframework.security.oauth2.client.OAuth2AuthorizedClientManager;
import org.springframework.security.oauth2.client.OAuth2AuthorizedClientService;
import org.springframework.security.oauth2.client.registration.ClientRegistrationRepository;
import org.springframework.security.oauth2.server.resource.authentication.AbstractOAuth2TokenAuthenticationToken;

import feign.RequestInterceptor;

/**
 * 远程调用令牌：按方法的 @FeignToken 为每次调用带上令牌。client 为本服务以客户端凭证换得的令牌，
 * 请求之外亦可获取，过期前复用；parent 及未标注的方法沿用当前请求的令牌
 */
@Configuration
public class FeignTokenConfiguration {

    /**
     * The manager looks the authorized client up under registration id "security" and principal
     * "security"; the tests load the stored token by the same pair.
     */
    private static final OAuth2AuthorizeRequest CLIENT = OAuth2AuthorizeRequest.withClientRegistrationId("security")
            .principal("security").build();

    @Bean
    public OAuth2AuthorizedClientManager authorizedClientManager(ClientRegistrationRepository registrations,
                                                                 OAuth2AuthorizedClientService clients) {
        return new AuthorizedClientServiceOAuth2AuthorizedClientManager(registrations, clients);
    }

    @Bean
    public RequestInterceptor feignTokenInterceptor(OAuth2AuthorizedClientManager manager) {
        return template -> {
            // Read from the Feign interface method, so the annotation must sit on the facade
            // declaration, as on DepartmentFacade.username.
            FeignToken token = template.methodMetadata().method().getAnnotation(FeignToken.class);
            Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
            String value = null;
            // A client annotation wins even inside a request; otherwise the incoming bearer token
            // is forwarded, and with no OAuth2 token authentication no value is found.
            if (token != null && token.obtain() == FeignToken.Obtain.client) {
                value = manager.authorize(CLIENT).getAccessToken().getTokenValue();
            } else if (authentication instanceof AbstractOAuth2TokenAuthenticationToken) {
                value = ((AbstractOAuth2TokenAuthenticationToken<?>) authentication).getToken().getTokenValue();
            }
            // With no value the template is left untouched, so the remote service receives a call
            // without credentials.
            if (value != null) {
                template.header(HttpHeaders.AUTHORIZATION, "Bearer " + value);
            }
        };
    }
}
