/*
 * Empty class whose only content is the data-binding build annotation.
 */
package app;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class BindingBuildMarker {

}
