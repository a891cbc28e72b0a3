package com.pelrara;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.springframework.http.HttpHeaders;
import org.springframework.stereotype.Component;

import feign.RequestInterceptor;
import feign.RequestTemplate;

/**
 * Records the requests that the facades send to a path, for the tests: their bodies, URLs, and the
 * Authorization header that they were sent with (read once every interceptor has run).
 */
@Component
public class SentLogs implements RequestInterceptor {

    private final List<RequestTemplate> sent = new CopyOnWriteArrayList<>();

    @Override
    public void apply(RequestTemplate template) {
        sent.add(template);
    }

    public List<String> to(String path) {
        return sent.stream().filter(t -> t.feignTarget().url().endsWith(path) && t.body() != null)
                .map(t -> new String(t.body(), StandardCharsets.UTF_8)).collect(Collectors.toList());
    }

    public List<String> urls(String path) {
        return sent.stream().filter(t -> t.feignTarget().url().endsWith(path)).map(RequestTemplate::url)
                .collect(Collectors.toList());
    }

    public List<String> tokens(String path) {
        return sent.stream().filter(t -> t.feignTarget().url().endsWith(path))
                .flatMap(t -> t.headers().getOrDefault(HttpHeaders.AUTHORIZATION, Collections.emptyList()).stream())
                .collect(Collectors.toList());
    }

    public void clear() {
        sent.clear();
    }
}
