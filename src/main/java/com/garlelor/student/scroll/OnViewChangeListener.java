/*
 * Single-method callback interface whose implementers receive an int view value.
 */
package com.garlelor.student.scroll;

public interface OnViewChangeListener 
{
    public void OnViewChange(int view);
}
