package com.velvatra.casttv.model;

import java.util.LinkedList;

/** The folders opened from a root, the current one on top (first). */
public class DocumentStack extends LinkedList<DocumentInfo> {
    public RootInfo root;
    /** The root that this one was opened from, which Back returns to; null for a root opened from the drawer. */
    public RootInfo parent;
}
