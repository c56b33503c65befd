/*
 * Nine constants with no data or behaviour; their ordinals run from none at 0 to destroyed at 8.
 */
package com.garnorio.drawing;

enum ObjectState2 {
	none,
	waitingformove,
	moving,
	moved,
	creatingforthrow,
	waitingforthrow,
	normal,
	destroying,
	destroyed;
}
