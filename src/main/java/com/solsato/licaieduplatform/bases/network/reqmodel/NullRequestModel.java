/*
 * Request that has only the inherited BaseRequestModel fields and adds nothing.
 */
package com.solsato.licaieduplatform.bases.network.reqmodel;

public class NullRequestModel extends BaseRequestModel{
}
