/*
 * Lifecycle stages of a Target, switched by its setState method.
 */
package com.garnorio.drawing;

enum TargetState
{
	none,
	inactive,
	active,
	gone
}
