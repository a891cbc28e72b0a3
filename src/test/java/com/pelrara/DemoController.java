/*
 * Test-only controller: one handler echoes the caller's identity from UserContext, one runs the
 * QueryBox, and the rest carry @Action with literal, parameter-based or absent ids, one of them
 * throwing, so action handling can be checked.
 */
package com.pelrara;

import com.pelrara.annotation.Action;
import com.pelrara.data.designer.QueryBox;
import com.pelrara.data.designer.QueryContext;
import com.pelrara.security.UserContext;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RestController;

/**
 * Request handlers of a service that uses this one, for the tests.
 */
@RestController
public class DemoController {

    private final QueryBox queryBox;

    public DemoController(QueryBox queryBox) {
        this.queryBox = queryBox;
    }

    @GetMapping("/demo/me")
    public List<String> me() {
        // The tests read this array by position as username, userId, personId, tenantId;
        // attributes the principal lacks come back as null entries.
        return Arrays.asList(UserContext.username(), UserContext.userId(), UserContext.personId(), UserContext.tenantId());
    }

    @GetMapping("/demo/context")
    public QueryContext context() {
        return queryBox.createContext(new QueryBox.Model());
    }

    /**
     * No id is given, so id stays empty, and the handler answers on two paths.
     */
    @Action(name = "plain")
    @GetMapping({"/demo/plain", "/demo/plain2"})
    public String plain() {
        return "plain";
    }

    @Action(id = "'quota-demo'")
    @GetMapping("/demo/quota")
    public String quota() {
        return "quota";
    }

    /**
     * The id is an SpEL expression over the arguments: #p0 is the first one, so /demo/user/42
     * gives "user-42".
     */
    @Action(id = "'user-' + #p0")
    @GetMapping("/demo/user/{id}")
    public String user(@PathVariable("id") String id) {
        return "user " + id;
    }

    @Action(id = "'failing-demo'")
    @GetMapping("/demo/failing")
    public String failing() {
        // The message is 200 repeated characters.
        throw new IllegalStateException(StringUtils.repeat("x", 200));
    }

    @Action(id = "'unknown-demo'")
    @GetMapping("/demo/unknown")
    public String unknown() {
        return "unknown";
    }
}
