/*
 * Stand-in for the ProGuard annotation of this name (no registry serves the jar): marks a type for
 * the shrinker; it has no effect here.
 */
package proguard.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface KeepPublicClassMemberNames {
}
