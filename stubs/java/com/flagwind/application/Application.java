package com.flagwind.application;

import org.springframework.context.ApplicationContext;

/**
 * Stand-in for the flagwind framework's Application (not served by any registry here):
 * resolves beans from the Spring context that the program hands it when it starts.
 */
public final class Application {

    private static ApplicationContext context;

    private Application() {
    }

    public static void setContext(ApplicationContext applicationContext) {
        context = applicationContext;
    }

    public static <T> T resolve(Class<T> type) {
        return context.getBean(type);
    }
}
