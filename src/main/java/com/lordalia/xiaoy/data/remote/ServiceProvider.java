/*
 * Supplies HeaderRepository objects through Dagger's Factory interface. get, provide and
 * newService each construct a new repository on every call, while the provider itself is one
 * shared instance.
 */
package com.lordalia.xiaoy.data.remote;

import dagger.internal.Factory;

public final class ServiceProvider implements Factory<HeaderRepository> {

    private static final ServiceProvider INSTANCE = new ServiceProvider();

    @Override
    public HeaderRepository get() {
        return provide();
    }

    public HeaderRepository provide() {
        return newService();
    }

    public static HeaderRepository newService(){
         return new HeaderRepository();
    }

    public static ServiceProvider getInstance(){
           return INSTANCE;
    }

}
