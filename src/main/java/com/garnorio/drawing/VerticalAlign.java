/*
 * Names three vertical placements in the order top, center, bottom, so ordinal() runs from 0 to 2.
 */
package com.garnorio.drawing;

enum VerticalAlign
{
    top, center, bottom;
}
