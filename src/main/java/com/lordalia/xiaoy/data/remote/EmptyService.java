/*
 * Declares no endpoints; ApiManager still creates a proxy for it from its second Retrofit
 * instance.
 */
package com.lordalia.xiaoy.data.remote;

public interface EmptyService {

}
