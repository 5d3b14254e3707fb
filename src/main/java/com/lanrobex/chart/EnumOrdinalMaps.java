/*
 * Declares an empty, package-private final class with no members.
 */
package com.lanrobex.chart;

final class EnumOrdinalMaps {
}
