/*
 * Runtime-retained javax.inject scope annotation for marking bindings shared within one scoped
 * component.
 */
package com.elladex.android.di.scopes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerActivity {
}
