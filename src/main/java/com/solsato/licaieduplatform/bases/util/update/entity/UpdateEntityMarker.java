/*
 * Declares an empty public class in the update entity package, with no fields, constructors of its
 * own or methods.
 */
package com.solsato.licaieduplatform.bases.util.update.entity;

public class UpdateEntityMarker {
}
