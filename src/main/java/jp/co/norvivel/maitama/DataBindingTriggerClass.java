/*
 * An empty class that carries @BindingBuildInfo and has no fields or methods.
 */
package jp.co.norvivel.maitama;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingTriggerClass {
}
