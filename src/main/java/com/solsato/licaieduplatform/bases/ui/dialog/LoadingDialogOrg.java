/*
 * Empty subclass of AlertDialogBase that adds no members of its own.
 */
package com.solsato.licaieduplatform.bases.ui.dialog;

public class LoadingDialogOrg extends AlertDialogBase {
}
