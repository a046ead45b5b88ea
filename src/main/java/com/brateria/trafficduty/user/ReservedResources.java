/*
 * Declares no members; its only constructor is Java's implicit public one.
 */
package com.brateria.trafficduty.user;

public final class ReservedResources {
}
