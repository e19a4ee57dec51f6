// Replacement for the AppCompat library's ACSwitchCompatWrapper: a framework Switch stands for SwitchCompat.
package de.amberhome.objects.appcompat;

import android.widget.Switch;

import anywheresoftware.b4a.objects.CompoundButtonWrapper;

public class ACSwitchCompatWrapper extends CompoundButtonWrapper<Switch> {
}
