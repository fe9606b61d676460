package com.selnetia.cddy.stub;

// Stand-in back end (test class path only): the data set of StubServer, read from
// stub-data.txt beside this file: areas, stations, air-quality sites, users, the permission tree,
// warnings, product schedules, weather charts, science cards and cameras.

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class StubData {

    static final class Area {
        String code, name;
        double lat, lon;
    }

    static final class Station {
        String no, name, type, areaCode;
        double lat, lon, alt;
        boolean noPrs, noVis;
    }

    static final class User {
        String account, password, realName, dept, typeName, typeId, roleGuid, roleName, tree;
    }

    static final class Node {
        String code, name, english, guid, imgUrl, remark, trees;
        final List<Node> kids = new ArrayList<>();
    }

    final Map<String, Area> areas = new LinkedHashMap<>();
    final List<Station> stations = new ArrayList<>();
    final List<Station> envStations = new ArrayList<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final List<Node> tree = new ArrayList<>();
    /** Raw rows of the remaining sections, by section name. */
    final Map<String, List<String[]>> rows = new LinkedHashMap<>();

    static StubData load() {
        try (InputStream in = open()) {
            return new StubData(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The file on the class path, else in stubs/server, found from target/test-classes. */
    private static InputStream open() throws IOException {
        InputStream in = StubData.class.getResourceAsStream("stub-data.txt");
        if (in != null) {
            return in;
        }
        String rel = "stubs/server/com/selnetia/cddy/stub/stub-data.txt";
        File f = new File(rel);
        if (!f.exists()) {
            try {
                File classes = new File(StubData.class.getProtectionDomain().getCodeSource().getLocation().toURI());
                f = new File(classes.getParentFile().getParentFile(), rel);
            } catch (Exception e) {
                throw new IOException(e);
            }
        }
        return new FileInputStream(f);
    }

    private StubData(InputStream in) throws IOException {
        BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String section = "";
        List<Node> path = new ArrayList<>();
        int guidNo = 1;
        String line;
        while ((line = r.readLine()) != null) {
            String t = line.trim();
            if (t.isEmpty() || t.startsWith("#")) {
                continue;
            }
            if (t.startsWith("[")) {
                section = t.substring(1, t.length() - 1);
                continue;
            }
            String[] f = t.split("\\|", -1);
            switch (section) {
                case "areas": {
                    Area a = new Area();
                    a.code = f[0];
                    a.name = f[1];
                    a.lat = Double.parseDouble(f[2]);
                    a.lon = Double.parseDouble(f[3]);
                    areas.put(a.code, a);
                    break;
                }
                case "stations": {
                    Station s = new Station();
                    s.no = f[0];
                    s.name = f[1];
                    s.type = f[2];
                    s.areaCode = f[3];
                    s.lat = Double.parseDouble(f[4]);
                    s.lon = Double.parseDouble(f[5]);
                    s.alt = Double.parseDouble(f[6]);
                    s.noPrs = f[7].contains("prs");
                    s.noVis = f[7].contains("vis");
                    stations.add(s);
                    break;
                }
                case "envstations": {
                    Station s = new Station();
                    s.no = f[0];
                    s.name = f[1];
                    s.type = "envir";
                    s.areaCode = f[2];
                    s.lat = Double.parseDouble(f[3]);
                    s.lon = Double.parseDouble(f[4]);
                    envStations.add(s);
                    break;
                }
                case "users": {
                    User u = new User();
                    u.account = f[0];
                    u.password = f[1];
                    u.realName = f[2];
                    u.dept = f[3];
                    u.typeName = f[4];
                    u.typeId = f[5];
                    u.roleGuid = f[6];
                    u.roleName = f[7];
                    u.tree = f[8];
                    users.put(u.account, u);
                    break;
                }
                case "tree": {
                    int depth = (line.length() - line.replaceAll("^ +", "").length()) / 2;
                    Node n = new Node();
                    n.code = f[0];
                    n.name = f[1];
                    n.english = f[2];
                    n.guid = f[3].isEmpty() ? String.valueOf(202101052000000L + guidNo++) : f[3];
                    n.imgUrl = f[4];
                    n.remark = f[5];
                    n.trees = f[6];
                    while (path.size() > depth) {
                        path.remove(path.size() - 1);
                    }
                    (depth == 0 ? tree : path.get(depth - 1).kids).add(n);
                    path.add(n);
                    break;
                }
                default:
                    rows.computeIfAbsent(section, k -> new ArrayList<>()).add(f);
            }
        }
    }

    List<String[]> rows(String section) {
        List<String[]> list = rows.get(section);
        return list == null ? new ArrayList<>() : list;
    }

    Station station(String no) {
        for (Station s : stations) {
            if (s.no.equals(no)) {
                return s;
            }
        }
        return null;
    }

    /** Nearest station of the list to the point (plain degrees, longitude scaled by cos lat). */
    static Station nearest(List<Station> list, double lat, double lon) {
        Station best = null;
        double bestD = Double.MAX_VALUE;
        for (Station s : list) {
            double dy = s.lat - lat, dx = (s.lon - lon) * Math.cos(Math.toRadians(lat));
            double d = dx * dx + dy * dy;
            if (d < bestD) {
                bestD = d;
                best = s;
            }
        }
        return best;
    }

    List<Station> ofType(String type) {
        List<Station> list = new ArrayList<>();
        for (Station s : stations) {
            if (s.type.equals(type)) {
                list.add(s);
            }
        }
        return list;
    }

    /**
     * Whether the station lies in one of the comma-separated area codes: a county code itself,
     * a city code (..00) or 510000 for every county under it, a longer sub-area code for its
     * county (its first six digits); "510100_all" is the city.
     */
    static boolean inAreas(String areaCode, String codes) {
        if (codes == null || codes.trim().isEmpty()) {
            return true;
        }
        for (String c : codes.split(",")) {
            c = c.trim().replace("_all", "");
            if (c.isEmpty()) {
                continue;
            }
            if (c.length() > 6) {
                c = c.substring(0, 6);
            }
            if (c.equals(areaCode)
                    || c.endsWith("0000") && areaCode.startsWith(c.substring(0, 2))
                    || c.endsWith("00") && areaCode.startsWith(c.substring(0, 4))) {
                return true;
            }
        }
        return false;
    }
}
