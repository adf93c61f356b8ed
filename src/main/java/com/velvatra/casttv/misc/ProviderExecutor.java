package com.velvatra.casttv.misc;

/** Runs work for the document lists. */
public class ProviderExecutor {
    /** A task that can be stopped when a newer one takes its place (e.g. a recycled list row). */
    public interface Preemptable {
        void preempt();
    }
}
