package com.velvatra.casttv.model;

import java.util.LinkedList;

/** The folders opened from a root, the current one on top (first). */
public class DocumentStack extends LinkedList<DocumentInfo> {
    public RootInfo root;
}
