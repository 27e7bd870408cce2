/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.solsato.BaseFramework.libraries.network;

class EmptyHolder {
}
