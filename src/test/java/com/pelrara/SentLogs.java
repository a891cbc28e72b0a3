package com.pelrara;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.springframework.stereotype.Component;

import feign.RequestInterceptor;
import feign.RequestTemplate;

/**
 * Records the bodies of the requests that the facades send to a path, for the tests.
 */
@Component
public class SentLogs implements RequestInterceptor {

    private final List<String[]> sent = new CopyOnWriteArrayList<>();

    @Override
    public void apply(RequestTemplate template) {
        if (template.body() != null) {
            sent.add(new String[]{template.feignTarget().url(), new String(template.body(), StandardCharsets.UTF_8)});
        }
    }

    public List<String> to(String path) {
        return sent.stream().filter(s -> s[0].endsWith(path)).map(s -> s[1]).collect(Collectors.toList());
    }

    public void clear() {
        sent.clear();
    }
}
