/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

public class PlaceholderRespModel {
}
