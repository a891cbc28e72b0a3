/*
 * Checks the action interceptor against the live application, Redis and the recorded action-log
 * requests: registration of handler methods as actions, quota counting with a refusal past the
 * limit, logging of normal and failing calls, actionIds evaluated from arguments, caching of
 * application detail, and the cases that run without a log. Each test starts by deleting the
 * per-action counters and clearing SentLogs, so both quota and log counts start at zero.
 */
package com.pelrara.interceptor;

import com.pelrara.DemoController;
import com.pelrara.SentLogs;
import com.pelrara.entity.Action;
import com.pelrara.facade.ActionFacade;
import com.pelrara.startup.ActionTask;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.data.redis.core.StringRedisTemplate;

import static com.pelrara.SecurityApplicationTests.get;
import static org.assertj.core.api.Assertions.assertThat;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class ActionTests {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private SentLogs sentLogs;
    @Autowired
    private StringRedisTemplate redisTemplate;
    @Autowired
    private ActionTask actionTask;
    @Autowired
    private ActionFacade actionFacade;
    @Autowired
    private DemoController demoController;

    @BeforeEach
    void clearCounters() {
        // Without this, counts from an earlier test would use up the quota before the test starts.
        redisTemplate.delete(redisTemplate.keys("base:rate-limit:action:*"));
        sentLogs.clear();
    }

    private int call(String url) {
        return get(rest, "token-client-1", url, String.class).getStatusCodeValue();
    }

    private List<String> logs() {
        return sentLogs.to("/unity/action-log");
    }

    @Test
    void actionHandlersAreRegisteredAndApplied() {
        // The id joins the package, class and method names with dashes.
        String id = "com-pelrara-DemoController-plain";
        Action action = actionTask.getActionList().stream().filter(a -> a.getId().equals(id)).findFirst().orElse(null);
        assertThat(action).isNotNull();
        assertThat(action.getUrl()).isEqualTo("/demo/plain");
        assertThat(action.getName()).isEqualTo("plain");
        // /demo/me is not registered as an action.
        assertThat(actionTask.getActionList()).extracting(Action::getUrl).doesNotContain("/demo/me");

        // execute pushes the action list to the facade, and afterwards the action can be read back
        // by id.
        actionTask.execute();
        assertThat(actionFacade.getById(id).getUrl()).isEqualTo("/demo/plain");
    }

    @Test
    void callsWithinQuotaAreLoggedAndThePastOneIsRefused() {
        assertThat(call("/demo/quota")).isEqualTo(200);
        assertThat(call("/demo/quota")).isEqualTo(200);
        // Both calls share one counter key, which has an expiry set.
        assertThat(redisTemplate.keys("base:rate-limit:action:*")).hasSize(1)
                .allMatch(key -> redisTemplate.getExpire(key) > 0);
        assertThat(logs()).hasSize(2).allMatch(l -> l.contains("\"status\":\"Normal\"") && l.contains("\"creator\":\"client-1\"")
                && l.contains("\"applicationId\":\"a-1\"") && l.contains("\"actionId\":\"quota-demo\""));
        // The quota is two, so the third call fails with 500 and is logged as Abnormal with the
        // limit in its message.
        assertThat(call("/demo/quota")).isEqualTo(500);
        assertThat(logs()).hasSize(3);
        assertThat(logs().get(2)).contains("\"status\":\"Abnormal\"", "访问超过配额限制: 2");
    }

    @Test
    void throwingHandlerIsLoggedWithItsMessage() {
        assertThat(call("/demo/failing")).isEqualTo(500);
        assertThat(logs()).hasSize(1);
        // The logged error must equal exactly 150 x characters.
        assertThat(logs().get(0)).contains("\"status\":\"Abnormal\"", "\"error\":\"" + repeat150() + "\"");
    }

    private static String repeat150() {
        // A new char array holds only '\0' characters, so replacing them yields 150 x characters.
        return new String(new char[150]).replace('\0', 'x');
    }

    @Test
    void actionIdIsSpelOverArguments() {
        // The path value 7 flows into the actionId, giving user-7.
        assertThat(call("/demo/user/7")).isEqualTo(200);
        assertThat(logs()).hasSize(1);
        assertThat(logs().get(0)).contains("\"actionId\":\"user-7\"", "\"status\":\"Normal\"");
    }

    @Test
    void applicationDetailIsCachedInRedisForFiveMinutes() {
        String key = "base:application::a-1:detail";
        redisTemplate.delete(key);
        assertThat(call("/demo/user/7")).isEqualTo(200);
        // Expiry between 290 and 300 seconds shows a five-minute lifetime, set on this call
        // because the key was deleted first.
        assertThat(redisTemplate.getExpire(key)).isBetween(290L, 300L);
    }

    @Test
    void anonymousUnknownActionAndClientWithoutApplicationRunWithoutLog() {
        // A direct call goes around the web layer, so it neither counts nor logs.
        assertThat(demoController.quota()).isEqualTo("quota");
        assertThat(call("/demo/unknown")).isEqualTo(200);
        // alice's user token runs the quota action but writes no log.
        assertThat(get(rest, "token-alice", "/demo/quota", String.class).getBody()).isEqualTo("quota");
        assertThat(logs()).isEmpty();
    }
}
