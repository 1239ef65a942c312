// Stand-in for the Batch SDK's @Keep annotation, which no registry serves: marks classes kept by
// name (manifest components); it has no effect here.
package com.batch.android.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.FIELD, ElementType.CONSTRUCTOR})
public @interface Keep
{
}
