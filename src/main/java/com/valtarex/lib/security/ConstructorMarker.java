package com.valtarex.lib.security;

/**
 * This is just a class used to resolve constructor overloading
 */
class ConstructorMarker {
}
