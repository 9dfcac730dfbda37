/*
 * Looks up an untyped property value by integer id; callers cast the result.
 */
package com.lordalia.xiaoy.download.behavior;

public interface IProperty {

	Object getProperty(int propertyId);

}
