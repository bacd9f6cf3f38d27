// Stand-in for com.litesuits.orm.db.annotation.PrimaryKey: marks an entity's key field and who assigns it.
package com.litesuits.orm.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
	AssignType value();

	enum AssignType {
		/** The database numbers new rows; the number is written back into the object. */
		AUTO_INCREMENT,
		/** The object carries its own key. */
		BY_MYSELF
	}
}
