package com.pl.adblocker;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReferrerMapping {
    private final MappingCache mappingCache = new MappingCache();

    /**
     * Register a new mapping from requester to referrer
     *
     * @param requester Full requester URL
     * @param referrer  Full referrer URL
     */
    public void add(String requester, String referrer) {
        // A repeated requester overwrites its earlier referrer.
        mappingCache.put(requester, referrer);
    }

    /**
     * Reconstructs an ordered list of referrers from the top-level referrer to the request
     *
     * @param lastRequester Full requester URL
     * @return Ordered List of referrer URLs with the top-level referrer at the start and the direct
     * requester as last element
     */
    public List<String> buildReferrerChain(String lastRequester) {
        List<String> referrerChain = new ArrayList<String>();

        // Follow referrer mappings up to a maximum depth of 10 iterations
        int iterations = 0;
        // The chain starts from the requester itself, and each referrer is put in front. With c→b
        // and b→a, the chain is [a, b, c]. The 10-entry cap also ends cycles.
        for (String referrer = lastRequester; iterations < 10 && referrer != null; referrer = mappingCache.get(referrer), ++iterations) {
            referrerChain.add(0, referrer);
        }
        return referrerChain;
    }

    /**
     * In-memory cache of referrer mappings, evicting the least recently accessed entries.
     */
    private static class MappingCache extends LinkedHashMap<String, String> {
        private static final long serialVersionUID = 1L;

        private static final int MAX_SIZE = 5000;

        public MappingCache() {
            // order by access, prioritize deleting least recently accessed
            super(MAX_SIZE + 1, 0.75f, true);
        }

        @Override
        protected boolean removeEldestEntry(Map.Entry<String, String> eldest) {
            // Runs after each insert, keeping at most 5000 mappings.
            return size() > MAX_SIZE;
        }

    }

}
