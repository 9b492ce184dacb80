package com.samsung.vsf.parser30;

/**
 * Common base type for the parsers in this package; it declares no members.
 */
abstract class ParserMethods {
}
