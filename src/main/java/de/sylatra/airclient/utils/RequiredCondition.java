/*
 * The test ConditionQueue polls before running the action it guards.
 */
package de.sylatra.airclient.utils;

public interface RequiredCondition {

    boolean check();
}
