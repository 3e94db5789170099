/*
 * Declares an empty class with no fields or methods.
 */
package ru.pelbelor.eplus.handlers;

public class PlayerLeaveProtect {
	
}
