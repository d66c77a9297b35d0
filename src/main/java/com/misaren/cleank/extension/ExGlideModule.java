package com.misaren.cleank.extension;

import f.d.a.s.a;

/**
 * This class adds nothing itself. All behaviour comes from the superclass.
 */
public class ExGlideModule extends a {
}
