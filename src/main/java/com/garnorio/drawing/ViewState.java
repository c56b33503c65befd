/*
 * States GrowingSprite steps through: it starts at none, and setState reacts only to inactive,
 * active and gone.
 */
package com.garnorio.drawing;

enum ViewState {
	none, inactive, active, gone;
}
