package com.pelvatro.christian_community;

import i.b.k.m_2;

/**
 * Empty subclass that adds no behaviour of its own to m_2.
 */
public class BaseActivity extends m_2 {


}
