/*
 * load sorts each usable line into one of three places: a host map for plain ||domain^ block
 * rules, a list of block patterns, or a list of exception patterns. It then publishes the whole
 * set at once. matches looks up the request host and each parent domain in the map, falls back to
 * scanning the block patterns, and lets an exception pattern cancel a block. Third-party status
 * comes from comparing the base domains of the request and of the first entry in the referrer
 * chain recorded for it.
 */
package com.pl.adblocker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 广告拦截：按 Adblock Plus 格式规则的一个子集判断请求是否是广告。
 * 支持 ||域名^、| 开头锚点、结尾 |、* 通配、^ 分隔符、普通子串、/正则/、@@ 例外和 $third-party / $~third-party；
 * ! 注释、[..] 头、## 元素隐藏以及带其他选项的规则都跳过。
 * WebView 在多个 IO 线程里调用 matches，规则整体替换（volatile），引用链映射加锁访问。
 */
public class ADBlocker {
    private static final ADBlocker INSTANCE = new ADBlocker();
    /**
     * Matched against the lowercased rule; a rule made only of ||, host characters and ^, such as
     * ||ads.example^, goes into the host map instead of becoming a regex.
     */
    private static final Pattern DOMAIN_RULE = Pattern.compile("\\|\\|[a-z0-9.-]+\\^");

    private final ReferrerMapping referrerMapping = new ReferrerMapping();
    private volatile Rules rules;

    public static ADBlocker getInstance() {
        return INSTANCE;
    }

    /**
     * 载入规则文本，整体替换旧规则
     *
     * @return 载入的规则条数
     */
    public int load(String text) {
        // Filled privately and assigned to rules only at the end, so a matches call running
        // meanwhile sees either the old set or the complete new one.
        Rules r = new Rules();
        int count = 0;
        for (String raw : text.split("\n")) {
            String line = raw.trim();
            if (line.isEmpty() || line.startsWith("!") || line.startsWith("[")
                    || line.contains("##") || line.contains("#@#") || line.contains("#?#")) {
                continue;
            }
            boolean exception = line.startsWith("@@");
            if (exception) {
                line = line.substring(2);
            }
            Boolean thirdParty = null;
            // Options follow the last $ and are comma-separated: ||tracker.example^$third-party
            // gives thirdParty true and the rule ||tracker.example^. Any other option, such as
            // $image, drops the whole line, and so does the empty option left by a trailing $.
            int dollar = line.lastIndexOf('$');
            if (dollar >= 0) {
                boolean supported = true;
                for (String option : line.substring(dollar + 1).split(",")) {
                    if (option.equals("third-party")) {
                        thirdParty = true;
                    } else if (option.equals("~third-party")) {
                        thirdParty = false;
                    } else {
                        supported = false;
                    }
                }
                if (!supported) {
                    continue;
                }
                line = line.substring(0, dollar);
            }
            if (line.isEmpty()) {
                continue;
            }
            Pattern regex = null;
            // Regex rules are compiled before lowercasing, so their text keeps its case and
            // CASE_INSENSITIVE does the folding; an invalid one is skipped and not counted.
            if (line.length() > 1 && line.startsWith("/") && line.endsWith("/")) {
                try {
                    regex = Pattern.compile(line.substring(1, line.length() - 1), Pattern.CASE_INSENSITIVE);
                } catch (PatternSyntaxException e) {
                    continue;
                }
            }
            line = line.toLowerCase(Locale.US);
            if (regex == null && !exception && DOMAIN_RULE.matcher(line).matches()) {
                String domain = line.substring(2, line.length() - 1);
                Filter old = r.domains.get(domain);
                // An entry without options wins. Once ||x^ is stored, a later ||x^$third-party for
                // the same host leaves it in place, while an entry with an option is replaced by
                // any later rule for that host.
                if (old == null || old.thirdParty != null) {
                    r.domains.put(domain, new Filter(null, thirdParty));
                }
            } else {
                (exception ? r.exceptions : r.blocks).add(new Filter(regex != null ? regex : toRegex(line), thirdParty));
            }
            // Counted even when the line repeats a stored domain and changes nothing.
            count++;
        }
        rules = r;
        return count;
    }

    /**
     * @param url      请求地址
     * @param type     未使用（调用方传 null）
     * @param referrer 发起请求的页面地址
     * @param options  未使用（调用方传 null）
     * @return true 表示是广告，应拦截；未载入规则时为 false
     */
    public boolean matches(String url, Object type, String referrer, Object options) {
        // The volatile field is read once, so the whole check uses a single rule set even if load
        // runs meanwhile.
        Rules r = rules;
        if (r == null || url == null) {
            return false;
        }
        String u = url.toLowerCase(Locale.US);
        boolean thirdParty = isThirdParty(u, referrer);
        boolean blocked = false;
        // Walks from the full host up through its parents, for example img.ads.example, then
        // ads.example, then example. Host-map filters have no pattern, so only their third-party
        // condition is checked.
        for (String d = host(u); d != null && !blocked; d = parent(d)) {
            Filter filter = r.domains.get(d);
            blocked = filter != null && filter.matches(u, thirdParty);
        }
        if (!blocked) {
            blocked = matchesAny(r.blocks, u, thirdParty);
        }
        return blocked && !matchesAny(r.exceptions, u, thirdParty);
    }

    private boolean isThirdParty(String url, String referrer) {
        // A missing referrer counts as first-party, so $third-party rules never apply and
        // $~third-party rules can.
        if (referrer == null) {
            return false;
        }
        String top;
        synchronized (referrerMapping) {
            referrerMapping.add(url, referrer.toLowerCase(Locale.US));
            top = referrerMapping.buildReferrerChain(url).get(0);
        }
        return !baseDomain(host(top)).equals(baseDomain(host(url)));
    }

    private static boolean matchesAny(List<Filter> filters, String url, boolean thirdParty) {
        for (Filter filter : filters) {
            if (filter.matches(url, thirdParty)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 把一条规则转成正则：|| 匹配任意子域，^ 匹配分隔符或结尾，* 匹配任意串
     */
    private static Pattern toRegex(String rule) {
        StringBuilder sb = new StringBuilder();
        int start = 0;
        int end = rule.length();
        if (rule.startsWith("||")) {
            sb.append("^[a-z][a-z0-9+.-]*://([^/?#]*\\.)?");
            start = 2;
        } else if (rule.startsWith("|")) {
            sb.append('^');
            start = 1;
        }
        boolean endAnchor = end > start && rule.charAt(end - 1) == '|';
        if (endAnchor) {
            end--;
        }
        for (int i = start; i < end; i++) {
            char c = rule.charAt(i);
            if (c == '*') {
                sb.append(".*");
            } else if (c == '^') {
                sb.append("(?:[^a-z0-9_.%-]|$)");
            } else if (Character.isLetterOrDigit(c)) {
                sb.append(c);
            } else {
                sb.append('\\').append(c);
            }
        }
        if (endAnchor) {
            sb.append('$');
        }
        return Pattern.compile(sb.toString());
    }

    private static String host(String url) {
        int start = url.indexOf("://");
        start = start < 0 ? 0 : start + 3;
        int end = start;
        while (end < url.length() && "/?#".indexOf(url.charAt(end)) < 0) {
            end++;
        }
        String host = url.substring(start, end);
        host = host.substring(host.lastIndexOf('@') + 1);
        int colon = host.indexOf(':');
        return colon < 0 ? host : host.substring(0, colon);
    }

    private static String parent(String domain) {
        int dot = domain.indexOf('.');
        return dot < 0 ? null : domain.substring(dot + 1);
    }

    /**
     * 主域名，如 img.example.com -> example.com，news.sina.com.cn -> sina.com.cn
     */
    private static String baseDomain(String host) {
        String[] parts = host.split("\\.");
        int n = parts.length;
        if (n <= 2 || host.matches("[0-9.]+")) {
            return host;
        }
        // One of these labels in second-to-last place keeps three labels: a.b.co.uk has co at n-2,
        // so the result is b.co.uk.
        int keep = parts[n - 2].matches("com|net|org|gov|edu|co|ac") ? 3 : 2;
        StringBuilder sb = new StringBuilder(parts[n - keep]);
        for (int i = n - keep + 1; i < n; i++) {
            sb.append('.').append(parts[i]);
        }
        return sb.toString();
    }

    private static class Rules {
        final Map<String, Filter> domains = new HashMap<>();
        final List<Filter> blocks = new ArrayList<>();
        final List<Filter> exceptions = new ArrayList<>();
    }

    private static class Filter {
        /**
         * Null for host-map entries, whose match is decided by the host lookup alone.
         */
        final Pattern regex;
        /**
         * Null means any party; true or false requires the request's third-party status to be
         * equal to it.
         */
        final Boolean thirdParty;

        Filter(Pattern regex, Boolean thirdParty) {
            this.regex = regex;
            this.thirdParty = thirdParty;
        }

        boolean matches(String url, boolean isThirdParty) {
            return (thirdParty == null || thirdParty == isThirdParty)
                    && (regex == null || regex.matcher(url).find());
        }
    }
}
