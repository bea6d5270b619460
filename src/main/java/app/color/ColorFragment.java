/*
 * Declares an empty androidx Fragment subclass, inheriting all its behavior unchanged.
 */
package app.color;

import androidx.fragment.app.Fragment;

@SuppressWarnings("unused")
public class ColorFragment extends Fragment {
}
