/*
 * Declares an empty type that carries no fields and no methods.
 */
package com.rentefen.rentefen.Items;

public class TeamItem {
}
