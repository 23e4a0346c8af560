// Part of the replacement for the news server: the news items, albums, live matches and config of its data file.
package com.cmcm.stubs.newsserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The data file, read once. Each item and live text line has "minutes": its publish time in minutes
 * from the server's start, so items and lines with a positive value appear while the server runs.
 * Items are shown newest first. Strings may hold "{base}", which becomes the server's own address
 * when they are served. As the app's cards read it, an item's first tag is its card picture (a
 * video's is JSON with its duration and thumbnail). An item's "lang" is its language ("hi"), English
 * where it has none.
 */
final class NewsData {
    private final long startSeconds;
    private final int ttl;
    private final List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
    private final Map<String, Object> albums;
    private final Map<String, Map<String, Object>> matches = new LinkedHashMap<String, Map<String, Object>>();
    private final Map<String, Object> config;

    @SuppressWarnings("unchecked")
    NewsData(File file, long startSeconds) throws IOException {
        this.startSeconds = startSeconds;
        Map<String, Object> root = (Map<String, Object>) Json.parse(
                new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        ttl = root.containsKey("ttl") ? ((Number) root.get("ttl")).intValue() : 600;
        for (Object item : list(root.get("items"))) {
            items.add((Map<String, Object>) item);
        }
        for (Object match : list(root.get("matches"))) {
            matches.put(String.valueOf(((Map<String, Object>) match).get("id")), (Map<String, Object>) match);
        }
        albums = root.containsKey("albums") ? (Map<String, Object>) root.get("albums") : new LinkedHashMap<String, Object>();
        config = root.containsKey("config") ? (Map<String, Object>) root.get("config") : new LinkedHashMap<String, Object>();
    }

    int getTtl() {
        return ttl;
    }

    Map<String, Object> getConfig() {
        return config;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object value) {
        return value instanceof List ? (List<Object>) value : new ArrayList<Object>();
    }

    /**
     * Publish time in epoch seconds.
     */
    long pubtime(Map<String, Object> entry) {
        Object minutes = entry.get("minutes");
        return startSeconds + (minutes instanceof Number ? ((Number) minutes).longValue() * 60 : 0);
    }

    private boolean isPublished(Map<String, Object> entry, long now) {
        return pubtime(entry) <= now;
    }

    static int category(Map<String, Object> item) {
        Object value = item.get("category");
        try {
            return value == null ? -1 : Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String language(Map<String, Object> item) {
        Object value = item.get("lang");
        return value == null ? "en" : String.valueOf(value);
    }

    /**
     * The published items of the categories in the language, newest first; category 0 stands for
     * all of them.
     */
    List<Map<String, Object>> channel(Set<Integer> categories, String language, long now) {
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> item : items) {
            if (isPublished(item, now) && language.equals(language(item))
                    && (categories.contains(0) || categories.contains(category(item)))) {
                result.add(item);
            }
        }
        sortNewestFirst(result);
        return result;
    }

    private void sortNewestFirst(List<Map<String, Object>> list) {
        Collections.sort(list, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Long.compare(pubtime(b), pubtime(a));
            }
        });
    }

    Map<String, Object> find(String contentId, long now) {
        for (Map<String, Object> item : items) {
            if (String.valueOf(item.get("contentid")).equals(contentId) && isPublished(item, now)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Items of the category (the item's own when category is negative) in the language, without
     * the item, those sharing the most tags first, then the newest.
     */
    List<Map<String, Object>> related(String contentId, int category, int count, String language, long now) {
        Map<String, Object> item = find(contentId, now);
        if (item == null) {
            return new ArrayList<Map<String, Object>>();
        }
        final Set<Object> tags = new HashSet<Object>(list(item.get("tags")));
        Set<Integer> categories = Collections.singleton(category >= 0 ? category : category(item));
        List<Map<String, Object>> result = channel(categories, language, now);
        result.remove(item);
        Collections.sort(result, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Integer.compare(shared(tags, b), shared(tags, a));
            }
        });
        return result.subList(0, Math.min(count, result.size()));
    }

    private static int shared(Set<Object> tags, Map<String, Object> item) {
        int n = 0;
        for (Object tag : list(item.get("tags"))) {
            if (tags.contains(tag)) {
                n++;
            }
        }
        return n;
    }

    /**
     * The published entries of an album, in the album's order.
     */
    List<Map<String, Object>> album(String contentId, long now) {
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        for (Object id : list(albums.get(contentId))) {
            Map<String, Object> entry = find(String.valueOf(id), now);
            if (entry != null) {
                result.add(entry);
            }
        }
        return result;
    }

    /**
     * The match with its start time ("minutes" from the server's start) and its published live
     * text lines, newest first; null for an unknown id.
     */
    Map<String, Object> match(String id, long now) {
        Map<String, Object> match = matches.get(id);
        if (match == null) {
            return null;
        }
        Map<String, Object> copy = new LinkedHashMap<String, Object>(match);
        copy.remove("minutes");
        copy.put("starttime", pubtime(match));
        List<Object> lines = new ArrayList<Object>();
        for (Object line : list(match.get("livetext"))) {
            @SuppressWarnings("unchecked")
            Map<String, Object> entry = (Map<String, Object>) line;
            if (isPublished(entry, now)) {
                Map<String, Object> shown = new LinkedHashMap<String, Object>(entry);
                shown.remove("minutes");
                shown.put("time", pubtime(entry));
                lines.add(0, shown);
            }
        }
        copy.put("livetext", lines);
        return copy;
    }

    /**
     * The item as the app reads it: pubtime set, the ids in "matches" replaced by the matches,
     * the body only when asked, and "{base}" replaced by base.
     */
    Map<String, Object> render(Map<String, Object> item, String base, boolean withBody, long now) {
        Map<String, Object> copy = new LinkedHashMap<String, Object>(item);
        copy.remove("minutes");
        copy.put("pubtime", String.valueOf(pubtime(item)));
        if (!withBody) {
            copy.remove("body");
        }
        if (item.containsKey("matches")) {
            List<Object> shown = new ArrayList<Object>();
            for (Object id : list(item.get("matches"))) {
                Map<String, Object> match = match(String.valueOf(id), now);
                if (match != null) {
                    match.remove("livetext");
                    shown.add(match);
                }
            }
            copy.put("matches", shown);
        }
        return withBase(copy, base);
    }

    @SuppressWarnings("unchecked")
    static <T> T withBase(T value, String base) {
        if (value instanceof String) {
            return (T) ((String) value).replace("{base}", base);
        } else if (value instanceof Map) {
            Map<String, Object> copy = new LinkedHashMap<String, Object>();
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                copy.put(entry.getKey(), withBase(entry.getValue(), base));
            }
            return (T) copy;
        } else if (value instanceof List) {
            List<Object> copy = new ArrayList<Object>();
            for (Object element : (List<Object>) value) {
                copy.add(withBase(element, base));
            }
            return (T) copy;
        }
        return value;
    }
}
