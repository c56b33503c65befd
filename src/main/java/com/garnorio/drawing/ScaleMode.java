/*
 * Choices for how a bitmap's size is fitted into its layout box.
 */
package com.garnorio.drawing;

enum ScaleMode{
	stratch, keepRatioShowAll,keepRatioFill
}
