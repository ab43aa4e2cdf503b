/*
 * Stand-in for io.realm.annotations.PrimaryKey (Realm Java; the served Realm is a native 10.x with
 * another API). Marks the field the in-memory Realm stand-in keys a model class's objects by.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
