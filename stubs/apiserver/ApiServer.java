// Stand-in for the app's backend API (not to be had here): a JDK HTTP server on 127.0.0.1 that
// answers the calls of com.bridanix.Connection.ApiConfig from in-memory state, seeded from
// stubs/api-data.json. Members, OTPs (printed to the log in place of an SMS), wallets, bets, results,
// winnings and histories are worked out from what is sent and stored. Run it alone with
// "java ... apiserver.ApiServer PORT", or start it in-process (tests and the start command).
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.function.Function;

public class ApiServer {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH);
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("y-M-d");
    static final int PAGE = 5;

    final HttpServer server;
    final JsonObject data;
    final JsonObject admin;
    final List<JsonObject> members = new ArrayList<>();
    public final List<JsonObject> bets = new ArrayList<>();
    final List<JsonObject> transactions = new ArrayList<>();
    final List<JsonObject> messages = new ArrayList<>();
    final Map<String, String> otps = new HashMap<>();
    final Map<String, String> verified = new HashMap<>();
    final Map<String, String> paymentIds = new HashMap<>();
    final Random random = new Random();
    final Map<String, Function<Map<String, String>, JsonObject>> calls = new HashMap<>();
    int nextId = 1;

    public static void main(String[] args) throws IOException {
        ApiServer api = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in on http://127.0.0.1:" + api.port() + "/");
    }

    /** Starts the server with stubs/api-data.json on the port (0 takes a free one). */
    public static ApiServer start(int port) throws IOException {
        String file = System.getProperty("bridanix.api.data", "stubs/api-data.json");
        return new ApiServer(JsonParser.parseString(Files.readString(Paths.get(file))).getAsJsonObject(), port);
    }

    public ApiServer(JsonObject data, int port) throws IOException {
        this.data = data;
        admin = data.getAsJsonObject("admin");
        for (JsonElement m : data.getAsJsonArray("members")) {
            members.add(m.getAsJsonObject());
        }
        for (JsonElement b : data.getAsJsonArray("bets")) {
            JsonObject bet = b.getAsJsonObject();
            bet.addProperty("date", daysAgo(bet).toString());
            bet.addProperty("id", "B" + nextId++);
            bets.add(bet);
        }
        for (JsonElement m : data.getAsJsonArray("messages")) {
            messages.add(m.getAsJsonObject());
        }
        routes();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The OTP last sent to the mobile, as the SMS would show it. */
    public String otpFor(String mobile) {
        return otps.get(mobile);
    }

    public void stop() {
        server.stop(0);
    }

    void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> in = new HashMap<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/json")) {
            in.put("json", body);
        } else if (!body.isEmpty()) {
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                in.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        Function<Map<String, String>, JsonObject> call = calls.get(exchange.getRequestURI().getPath().substring(1));
        JsonObject out;
        synchronized (this) {
            out = call == null ? status("not found") : call.apply(in);
        }
        byte[] bytes = out.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(call == null ? 404 : 200, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    void routes() {
        // Account
        calls.put("send_otp", in -> {
            boolean registered = member("mobile", in.get("mobile")) != null;
            if ("0".equals(in.get("type")) == registered) {
                return status(registered ? "allReadyExist" : "notRegistered");
            }
            String otp = String.format("%04d", random.nextInt(10000));
            otps.put(in.get("mobile"), otp);
            System.out.println("OTP for " + in.get("mobile") + ": " + otp);
            JsonObject out = status("success");
            out.addProperty("otp", otp);
            return out;
        });
        calls.put("verify_otp", in -> {
            if (!otpMatches(in)) {
                return status("Incorrect");
            }
            verified.put(in.get("mobile"), in.get("otp"));
            return status("success");
        });
        calls.put("register", in -> {
            String mobile = in.get("mobile");
            if (member("mobile", mobile) != null) {
                return status("Mobile Number All Ready Register");
            }
            if (!verified.containsKey(mobile)) {
                return status("Verify the OTP first");
            }
            JsonObject m = new JsonObject();
            m.addProperty("member_id", String.valueOf(1001 + members.size()));
            m.addProperty("name", in.get("name"));
            m.addProperty("mobile", mobile);
            m.addProperty("password", in.get("password"));
            m.addProperty("passcode", in.get("passcode"));
            m.addProperty("email", in.get("email"));
            m.addProperty("refer_id", in.get("refer_id"));
            m.addProperty("status", "Active");
            m.addProperty("betting_status", "Active");
            m.addProperty("wallet", 0);
            members.add(m);
            verified.remove(mobile);
            // The admin's offer is the welcome bonus of a new member.
            move(m, Integer.parseInt(admin.get("offer_amount").getAsString()), "Welcome Bonus " + admin.get("offer_code").getAsString(), null);
            JsonObject out = status("success");
            out.addProperty("member_id", m.get("member_id").getAsString());
            out.addProperty("member_status", "Active");
            return out;
        });
        calls.put("login", in -> {
            JsonObject m = member("mobile", in.get("mobile"));
            if (m == null || !m.get("password").getAsString().equals(in.get("password"))) {
                return status("failure");
            }
            if (m.get("status").getAsString().equalsIgnoreCase("suspended")) {
                return status("suspended");
            }
            JsonObject out = status("success");
            out.addProperty("name", m.get("name").getAsString());
            out.addProperty("mobile", m.get("mobile").getAsString());
            out.addProperty("member_id", m.get("member_id").getAsString());
            return out;
        });
        calls.put("passcode", in -> {
            JsonObject m = member("member_id", in.get("member_id"));
            return status(m != null && m.get("passcode").getAsString().equals(in.get("passcode")) ? "success" : "failure");
        });
        calls.put("reset_password", in -> reset(in, "password", in.get("password")));
        calls.put("reset_passcode", in -> reset(in, "passcode", in.get("passcode")));
        calls.put("change_password", in -> {
            JsonObject m = member("member_id", in.get("member_id"));
            if (m == null || !m.get("password").getAsString().equals(in.get("old_password"))) {
                return status("Old Password is Wrong");
            }
            m.addProperty("password", in.get("new_password"));
            return status("success");
        });
        calls.put("profile", in -> {
            JsonObject m = member("member_id", in.get("member_id"));
            if (m == null) {
                return status("failure");
            }
            JsonObject p = new JsonObject();
            p.addProperty("member_name", m.get("name").getAsString());
            p.addProperty("member_mobile", m.get("mobile").getAsString());
            p.addProperty("member_status", m.get("status").getAsString());
            p.addProperty("member_wallet_balance", m.get("wallet").getAsString());
            p.addProperty("member_bettingstatus", m.get("betting_status").getAsString());
            return list(status("success"), "profile_details", List.of(p));
        });
        calls.put("payment_details", in -> {
            JsonObject m = member("member_id", in.get("member_id"));
            if (m == null) {
                return status("failure");
            }
            return list(status("success"), "payment_details", List.of(m.has("bank") ? m.getAsJsonObject("bank") : new JsonObject()));
        });
        calls.put("bank_details", in -> {
            JsonObject m = member("member_id", in.get("member_id"));
            if (m == null || !"bank".equals(in.get("type"))) {
                return status("failure");
            }
            JsonObject bank = m.has("bank") ? m.getAsJsonObject("bank") : new JsonObject();
            bank.addProperty("account_holder_name", in.get("holder_name"));
            bank.addProperty("account_num", in.get("account_number"));
            bank.addProperty("ifsc_code", in.get("ifsc_code"));
            bank.addProperty("bank_name", in.get("bank_name"));
            bank.addProperty("branch_name", in.get("branch_name"));
            m.add("bank", bank);
            return status("Banksuccess");
        });

        // App data
        calls.put("admin_details", in -> list(status("success"), "admin_details", List.of(admin)));
        calls.put("offers", in -> {
            JsonObject out = data.getAsJsonObject("offers").deepCopy();
            out.addProperty("status", "success");
            return out;
        });
        calls.put("refer_details", in -> {
            JsonObject refer = new JsonObject();
            refer.addProperty("youtubelink", data.get("youtube_link").getAsString());
            // The invite link carries the member's id after a '*', which a new install stores.
            refer.addProperty("appurl", admin.get("app_url").getAsString() + "?invite*" + in.get("member_id"));
            return list(status("success"), "refer_details", List.of(refer));
        });
        calls.put("notifications", in -> {
            JsonArray all = data.getAsJsonArray("notifications");
            int from = Integer.parseInt(in.get("last_id"));
            List<JsonObject> page = new ArrayList<>();
            for (int i = from; i < Math.min(all.size(), from + PAGE); i++) {
                JsonObject n = all.get(all.size() - 1 - i).getAsJsonObject().deepCopy();
                n.addProperty("date", daysAgo(n).toString());
                page.add(n);
            }
            if (page.isEmpty()) {
                return status("No Notification");
            }
            JsonObject out = list(status("success"), "notification_list", page);
            out.addProperty("last_id", String.valueOf(from + page.size()));
            out.addProperty("total_remaining_rows", String.valueOf(all.size() - from - page.size()));
            return out;
        });
        calls.put("messages", in -> {
            List<JsonObject> own = new ArrayList<>();
            for (JsonObject message : messages) {
                if (message.get("member_id").getAsString().equals(in.get("member_id"))) {
                    own.add(message);
                }
            }
            return list(status("success"), "messages", own);
        });
        calls.put("send_message", in -> {
            if (member("member_id", in.get("member_id")) == null || in.get("message").trim().isEmpty()) {
                return status("failure");
            }
            JsonObject message = new JsonObject();
            message.addProperty("member_id", in.get("member_id"));
            message.addProperty("sender", "member");
            message.addProperty("message", in.get("message"));
            message.addProperty("time", LocalTime.now().format(TIME));
            messages.add(message);
            return status("success");
        });

        // Markets and games
        calls.put("markets", in -> list(status("success"), "market_list", markets("markets")));
        calls.put("gali_markets", in -> {
            JsonObject out = list(status("success"), "market_list", markets("gali_markets"));
            out.addProperty("delhi_rate", data.get("delhi_rate").getAsString());
            return out;
        });
        calls.put("market_chart", in -> {
            JsonObject market = market(in.get("market_id"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement r : market == null ? new JsonArray() : market.getAsJsonArray("results")) {
                JsonObject row = new JsonObject();
                row.addProperty("winning_date", daysAgo(r.getAsJsonObject()).toString());
                row.addProperty("winning_time", market.get("market_close_time").getAsString());
                row.addProperty("winning_number", result(r.getAsJsonObject()));
                rows.add(row);
            }
            return list(status(market == null ? "failure" : "success"), "market_chart", rows);
        });
        calls.put("game_numbers", in -> {
            JsonObject out = status("success");
            List<JsonObject> all = new ArrayList<>();
            String[] lists = {"single_pana_list", "double_pana_list", "triple_pana_list"};
            for (String l : lists) {
                out.add(l, new JsonArray());
            }
            for (int a = 1; a <= 10; a++) {
                for (int b = a; b <= 10; b++) {
                    for (int c = b; c <= 10; c++) {
                        // 0 counts as the highest digit, so pana digits run 1..9 then 0
                        String pana = "" + a % 10 + b % 10 + c % 10;
                        out.getAsJsonArray(lists[(a == b ? 1 : 0) + (b == c ? 1 : 0)]).add(number(pana));
                        all.add(number(pana));
                    }
                }
            }
            JsonArray single = new JsonArray(), jodi = new JsonArray();
            for (int i = 0; i < 100; i++) {
                if (i < 10) {
                    single.add(number(String.valueOf(i)));
                }
                jodi.add(number(String.format("%02d", i)));
            }
            out.add("single_digit_list", single);
            out.add("double_digit_list", jodi);
            return list(out, "number_list", all);
        });
        calls.put("open_game_bet", in -> {
            JsonObject json = JsonParser.parseString(in.get("json")).getAsJsonObject();
            return bet(json.get("MemberId"), json.get("MarketId"), null, json.getAsJsonArray("openGame"), "number", "amount",
                    json.has("BetType") ? json.get("BetType").getAsString() : "", null);
        });
        calls.put("jantari_bet", in -> {
            JsonObject json = JsonParser.parseString(in.get("json")).getAsJsonObject();
            return bet(json.get("Memberid"), json.get("MarketId"), null, json.getAsJsonArray("Lottries"), "LottryNumber", "Lottryamount", "", null);
        });
        calls.put("star_line_bet", in -> {
            JsonObject json = JsonParser.parseString(in.get("json")).getAsJsonObject();
            String game = Map.of("1", "Single Digit", "3", "Single Pana", "4", "Double Pana", "5", "Triple Pana")
                    .get(json.get("GameId").getAsString());
            return bet(json.get("MemberId"), null, json.get("star_line_bat_time"), json.getAsJsonArray("openGame"), "number", "amount", "", game);
        });
        calls.put("sangam_bet", in -> {
            JsonArray one = new JsonArray();
            JsonObject entry = new JsonObject();
            entry.addProperty("number", in.get("number1") + "-" + in.get("number2"));
            entry.addProperty("amount", in.get("points"));
            one.add(entry);
            String game = in.get("game_name").toLowerCase(Locale.ENGLISH).startsWith("half") ? "Half Sangam" : "Full Sangam";
            return bet(new Gson().toJsonTree(in.get("member_id")), new Gson().toJsonTree(in.get("market_id")), null, one, "number", "amount",
                    in.get("bet_type"), game);
        });
        calls.put("gali_bid_history", in -> list(status("success"), "transection_history_list",
                rows(in.get("member_id"), null, null, true, false)));
        calls.put("gali_winning_history", in -> list(status("success"), "transection_history_list",
                rows(in.get("member_id"), null, null, true, true)));

        // Star line
        calls.put("star_line_markets", in -> {
            List<JsonObject> slots = new ArrayList<>();
            for (JsonElement s : data.getAsJsonObject("star_line").getAsJsonArray("slots")) {
                JsonObject slot = s.getAsJsonObject().deepCopy();
                LocalTime time = LocalTime.parse(slot.get("market_time").getAsString(), TIME);
                slot.addProperty("market_date", LocalDate.now().toString());
                slot.addProperty("Duration", Math.max(0, ChronoUnit.MINUTES.between(LocalTime.now(), time)));
                JsonObject r = starResult(LocalDate.now(), slot.get("market_time").getAsString());
                slot.addProperty("winningNumberStarLine", r == null ? "***-*" : r.get("pana").getAsString() + "-" + digit(r.get("pana").getAsString()));
                slots.add(slot);
            }
            return list(status("success"), "star_line_market_list", slots);
        });
        calls.put("star_line_chart", in -> {
            Map<String, JsonObject> byDate = new TreeMap<>((a, b) -> b.compareTo(a));
            JsonArray slots = data.getAsJsonObject("star_line").getAsJsonArray("slots");
            for (JsonElement e : data.getAsJsonObject("star_line").getAsJsonArray("results")) {
                JsonObject r = e.getAsJsonObject();
                JsonObject row = byDate.computeIfAbsent(daysAgo(r).toString(), d -> new JsonObject());
                row.addProperty("BatDate", daysAgo(r).toString());
                for (int i = 0; i < slots.size(); i++) {
                    if (slots.get(i).getAsJsonObject().get("market_time").equals(r.get("market_time"))) {
                        row.addProperty("pana" + (i + 1), r.get("pana").getAsString());
                        row.addProperty("digit" + (i + 1), String.valueOf(digit(r.get("pana").getAsString())));
                    }
                }
            }
            return list(status("success"), "star_line_chart", new ArrayList<>(byDate.values()));
        });
        calls.put("star_line_rates", in -> {
            JsonObject out = status("success");
            out.add("star_line_rates", data.getAsJsonObject("star_line").get("rates"));
            return out;
        });
        calls.put("star_line_history", in -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject b : bets) {
                if (b.get("member_id").getAsString().equals(in.get("member_id")) && b.has("slot")) {
                    JsonObject row = new JsonObject();
                    row.addProperty("transaction_id", b.get("id").getAsString());
                    row.addProperty("transaction_amount", b.get("amount").getAsString());
                    row.addProperty("member_id", in.get("member_id"));
                    row.addProperty("game_name", b.get("game").getAsString() + " " + b.get("slot").getAsString());
                    row.addProperty("bat_number", b.get("number").getAsString());
                    row.addProperty("bat_date", b.get("date").getAsString());
                    rows.add(row);
                }
            }
            return list(status("success"), "star_line_history", rows);
        });
        calls.put("star_line_winning_history", in -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : rows(in.get("member_id"), null, null, false, true)) {
                if (row.get("market_name").getAsString().equals("Star Line")) {
                    rows.add(row);
                }
            }
            return list(status("success"), "transection_history_list", rows);
        });

        // Roulette
        calls.put("roulette_games", in -> list(status("success"), "roulette_game_list", objects(data.getAsJsonObject("roulette").getAsJsonArray("games"))));
        calls.put("roulette_result", in -> {
            // The wheel stops at the latest declared number.
            JsonObject latest = null;
            for (JsonObject r : objects(data.getAsJsonObject("roulette").getAsJsonArray("results"))) {
                if (latest == null || declared(r).isAfter(declared(latest))) {
                    latest = r;
                }
            }
            JsonObject out = status(latest == null ? "failure" : "success");
            out.addProperty("roulette_winning_bat", latest == null ? null : latest.get("number").getAsString());
            return out;
        });
        calls.put("roulette_winning_numbers", in -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject r : objects(data.getAsJsonObject("roulette").getAsJsonArray("results"))) {
                JsonObject row = new JsonObject();
                row.addProperty("winning_date", daysAgo(r).toString());
                row.addProperty("winning_time", r.get("time").getAsString());
                row.addProperty("winning_number", r.get("number").getAsString());
                rows.add(row);
            }
            return list(status("success"), "roulette_winning_number", rows);
        });
        calls.put("roulette_bet", in -> {
            JsonObject game = rouletteGame(in.get("game_id"));
            if (game == null || !game.get("game_active_status").getAsString().equalsIgnoreCase("Active")) {
                return message("closed", "Betting is closed for this game");
            }
            JsonArray one = new JsonArray();
            JsonObject entry = new JsonObject();
            entry.addProperty("number", in.get("number"));
            entry.addProperty("amount", in.get("points"));
            one.add(entry);
            JsonObject out = bet(new Gson().toJsonTree(in.get("member_id")), null, null, one, "number", "amount", "", "Roulette");
            if (out.get("status").getAsString().equals("success")) {
                bets.get(bets.size() - 1).addProperty("roulette_game_id", in.get("game_id"));
            }
            return out;
        });
        calls.put("roulette_history", in -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject b : bets) {
                if (b.get("member_id").getAsString().equals(in.get("member_id")) && b.has("roulette_game_id")) {
                    JsonObject game = rouletteGame(b.get("roulette_game_id").getAsString());
                    JsonObject row = new JsonObject();
                    row.addProperty("transaction_id", b.get("id").getAsString());
                    row.addProperty("transaction_amount", b.get("amount").getAsString());
                    row.addProperty("game_name", "Roulette");
                    row.addProperty("bat_number", b.get("number").getAsString());
                    row.addProperty("roulette_open_time", game.get("game_open_time").getAsString());
                    row.addProperty("roulette_close_time", game.get("game_close_time").getAsString());
                    row.addProperty("roulette_betting_date", b.get("date").getAsString());
                    rows.add(row);
                }
            }
            return list(status("success"), "roulette_history", rows);
        });

        // Wallet and histories
        calls.put("transaction_id", in -> {
            if (member("member_id", in.get("member_id")) == null) {
                return status("failure");
            }
            String id = "TXN" + System.currentTimeMillis() + nextId++;
            paymentIds.put(id, in.get("member_id"));
            JsonObject out = status("success");
            out.addProperty("transection_id", id);
            return out;
        });
        calls.put("add_money", in -> {
            JsonObject m = member("member_id", in.get("member_id"));
            // Each transaction id that this server gave the member pays in once.
            if (m == null || !in.get("member_id").equals(paymentIds.remove(in.get("transaction_id")))) {
                return message("failure", "Unknown transaction");
            }
            move(m, Integer.parseInt(in.get("amount")), "Add Money " + in.get("payment_type"), null);
            return message("success", "Points added");
        });
        calls.put("qr_code_link", in -> {
            JsonObject out = new JsonObject();
            boolean known = member("member_id", in.get("member_id")) != null;
            out.addProperty("status", known);
            out.addProperty("msg", known ? "Scan or open the link to pay" : "Unknown member");
            if (known) {
                String id = "TXN" + System.currentTimeMillis() + nextId++;
                paymentIds.put(id, in.get("member_id"));
                JsonObject link = new JsonObject();
                link.addProperty("payment_url", "upi://pay?pa=" + admin.get("upi_id").getAsString() + "&pn=" + admin.get("admin_name").getAsString().replace(" ", "%20")
                        + "&am=" + in.get("amount") + "&tr=" + id + "&tn=" + in.get("member_id"));
                out.add("data", link);
            }
            return out;
        });
        calls.put("withdraw", in -> {
            JsonObject m = member("member_id", in.get("member_id"));
            int points = Integer.parseInt(in.get("points"));
            if (m == null || points <= 0 || points > m.get("wallet").getAsInt()) {
                return status("Insufficient Points in Wallet");
            }
            move(m, -points, "Withdraw Request", null);
            return status("success");
        });
        calls.put("transfer", in -> {
            JsonObject from = member("member_id", in.get("member_id"));
            JsonObject to = member("mobile", in.get("mobile"));
            int points = Integer.parseInt(in.get("points"));
            if (to == null || to == from) {
                return status("Mobile Number Not Registered");
            }
            if (from == null || points <= 0 || points > from.get("wallet").getAsInt()) {
                return status("Insufficient Points in Wallet");
            }
            move(from, -points, "Transfer to " + to.get("name").getAsString(), to);
            move(to, points, "Transfer from " + from.get("name").getAsString(), from);
            JsonObject out = status("success");
            out.addProperty("new_wallet_amount", from.get("wallet").getAsString());
            return out;
        });
        calls.put("transactions", in -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : transactions) {
                if (t.get("member_id").getAsString().equals(in.get("member_id"))) {
                    rows.add(0, t);
                }
            }
            return rows.isEmpty() ? status("No Transactions") : list(status("success"), "transection_history_list", rows);
        });
        calls.put("bid_history", in -> rowsBetween(in, false));
        calls.put("winning_history", in -> rowsBetween(in, true));
    }

    JsonObject rowsBetween(Map<String, String> in, boolean wins) {
        List<JsonObject> rows = rows(in.get("member_id"), LocalDate.parse(in.get("from_date"), DAY), LocalDate.parse(in.get("to_date"), DAY), false, wins);
        return rows.isEmpty() ? status("No Data") : list(status("success"), "transection_history_list", rows);
    }

    /**
     * Places the entries as bets of the member on a market (marketId), a star line slot (slot) or
     * roulette: each amount within the admin's limits, the total within the wallet, the market or
     * slot open. The game is given, or read from the number: 1 digit, 2 digits (jodi), 3 (pana).
     */
    JsonObject bet(JsonElement memberId, JsonElement marketId, JsonElement slot, JsonArray entries, String numberKey, String amountKey,
                   String betType, String game) {
        JsonObject m = member("member_id", memberId == null || memberId.isJsonNull() ? null : memberId.getAsString());
        if (m == null || entries == null || entries.size() == 0) {
            return message("failure", "Invalid bet");
        }
        if (!m.get("betting_status").getAsString().equalsIgnoreCase("Active")) {
            return message("failure", "Your betting is deactivated");
        }
        if (marketId != null) {
            JsonObject market = market(marketId.isJsonNull() ? null : marketId.getAsString());
            if (market == null || !market.get("market_active_status").getAsString().equalsIgnoreCase("active")) {
                return message("closed", "Market betting is closed");
            }
        }
        if (slot != null) {
            boolean open = false;
            for (JsonElement s : data.getAsJsonObject("star_line").getAsJsonArray("slots")) {
                open |= s.getAsJsonObject().get("market_time").equals(slot) && s.getAsJsonObject().get("active_status").getAsString().equalsIgnoreCase("Active");
            }
            if (!open) {
                return message("closed", "Star line slot is closed");
            }
        }
        int min = Integer.parseInt(admin.get("min_betting_rate").getAsString());
        int max = Integer.parseInt(admin.get("maximum_bid_amount").getAsString());
        int total = 0;
        for (JsonElement e : entries) {
            int amount = Integer.parseInt(e.getAsJsonObject().get(amountKey).getAsString());
            if (amount < min || amount > max) {
                return message("failure", "Bet amount must be between " + min + " and " + max);
            }
            total += amount;
        }
        if (total > m.get("wallet").getAsInt()) {
            return message("failure", "Insufficient Fund on Wallet");
        }
        for (JsonElement e : entries) {
            JsonObject entry = e.getAsJsonObject();
            String number = entry.get(numberKey).getAsString();
            JsonObject b = new JsonObject();
            b.addProperty("id", "B" + nextId++);
            b.addProperty("member_id", m.get("member_id").getAsString());
            b.addProperty("date", LocalDate.now().toString());
            if (marketId != null) {
                b.addProperty("market_id", marketId.getAsString());
            }
            if (slot != null) {
                b.addProperty("slot", slot.getAsString());
            }
            b.addProperty("game", game != null ? game : number.length() == 1 ? "Single Digit" : number.length() == 2 ? "Jodi" : panaType(number));
            b.addProperty("number", number);
            b.addProperty("bet_type", betType == null ? "" : betType);
            b.addProperty("amount", Integer.parseInt(entry.get(amountKey).getAsString()));
            bets.add(b);
            move(m, -b.get("amount").getAsInt(), "Bet " + place(b) + " " + b.get("game").getAsString() + " " + number, null);
        }
        return message("success", "Bet placed");
    }

    /** The member's bets (or, with wins, the bets that won) between the dates, as history rows. */
    List<JsonObject> rows(String memberId, LocalDate from, LocalDate to, boolean galiOnly, boolean wins) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : bets) {
            LocalDate date = LocalDate.parse(b.get("date").getAsString());
            if (!b.get("member_id").getAsString().equals(memberId) || (from != null && (date.isBefore(from) || date.isAfter(to)))
                    || (galiOnly && !isGali(b))) {
                continue;
            }
            int amount = b.get("amount").getAsInt();
            if (wins) {
                Integer rate = won(b) ? data.getAsJsonObject("rates").get(b.get("game").getAsString()).getAsInt() : null;
                if (rate == null) {
                    continue;
                }
                amount *= rate;
            }
            JsonObject row = new JsonObject();
            row.addProperty("transaction_id", b.get("id").getAsString());
            row.addProperty("transaction_title", (wins ? "Won " : "") + place(b) + " " + b.get("game").getAsString());
            row.addProperty("transaction_amount", String.valueOf(amount));
            row.addProperty("transaction_update_date", b.get("date").getAsString());
            row.addProperty("transaction_type", wins ? "Credit" : "Debit");
            row.addProperty("market_name", place(b));
            row.addProperty("game_name", b.get("game").getAsString());
            row.addProperty("bat_number", b.get("number").getAsString());
            rows.add(row);
        }
        return rows;
    }

    /** Whether a bet matches the result declared for its market or slot on its date. */
    boolean won(JsonObject b) {
        String number = b.get("number").getAsString();
        String game = b.get("game").getAsString();
        if (b.has("slot")) {
            JsonObject r = starResult(LocalDate.parse(b.get("date").getAsString()), b.get("slot").getAsString());
            return r != null && number.equals(game.equals("Single Digit") ? String.valueOf(digit(r.get("pana").getAsString())) : r.get("pana").getAsString());
        }
        JsonObject market = b.has("market_id") ? market(b.get("market_id").getAsString()) : null;
        if (market == null) {
            return false;
        }
        for (JsonElement e : market.getAsJsonArray("results")) {
            JsonObject r = e.getAsJsonObject();
            if (!daysAgo(r).toString().equals(b.get("date").getAsString())) {
                continue;
            }
            String open = r.has("open") ? r.get("open").getAsString() : null, close = r.has("close") ? r.get("close").getAsString() : null;
            String jodi = jodi(r);
            boolean closeSide = b.get("bet_type").getAsString().equalsIgnoreCase("Close");
            switch (game) {
                case "Single Digit":
                    return number.equals(jodi.substring(closeSide ? 1 : 0, closeSide ? 2 : 1));
                case "Jodi":
                    return number.equals(jodi);
                case "Half Sangam":
                    return number.equals(closeSide ? jodi.charAt(1) + "-" + open : jodi.charAt(0) + "-" + close);
                case "Full Sangam":
                    return number.equals(open + "-" + close);
                default:
                    return number.equals(closeSide ? close : open);
            }
        }
        return false;
    }

    JsonObject reset(Map<String, String> in, String field, String value) {
        JsonObject m = member("mobile", in.get("mobile"));
        if (m == null || !otpMatches(in) || value == null || value.isEmpty()) {
            return status("Incorrect");
        }
        otps.remove(in.get("mobile"));
        m.addProperty(field, value);
        return status("success");
    }

    boolean otpMatches(Map<String, String> in) {
        String otp = otps.get(in.get("mobile"));
        return otp != null && otp.equals(in.get("otp"));
    }

    /** Adds points to the member's wallet (negative: takes them) and records the movement. */
    void move(JsonObject m, int points, String title, JsonObject other) {
        m.addProperty("wallet", m.get("wallet").getAsInt() + points);
        JsonObject t = new JsonObject();
        t.addProperty("member_id", m.get("member_id").getAsString());
        t.addProperty("transaction_id", "T" + nextId++);
        t.addProperty("transaction_title", title);
        t.addProperty("transaction_amount", String.valueOf(Math.abs(points)));
        t.addProperty("transaction_type", points < 0 ? "Debit" : "Credit");
        t.addProperty("transaction_update_date", LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        if (other != null) {
            t.addProperty(points < 0 ? "ReciverName" : "SenderName", other.get("name").getAsString());
        }
        transactions.add(t);
    }

    List<JsonObject> markets(String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject market : objects(data.getAsJsonArray(key))) {
            JsonObject m = market.deepCopy();
            m.remove("results");
            JsonObject today = null;
            for (JsonObject r : objects(market.getAsJsonArray("results"))) {
                today = daysAgo(r).equals(LocalDate.now()) ? r : today;
            }
            m.addProperty("market_result", today == null ? "***-**-***" : result(today));
            list.add(m);
        }
        return list;
    }

    JsonObject rouletteGame(String id) {
        for (JsonObject g : objects(data.getAsJsonObject("roulette").getAsJsonArray("games"))) {
            if (g.get("game_id").getAsString().equals(id)) {
                return g;
            }
        }
        return null;
    }

    JsonObject market(String id) {
        for (String key : new String[]{"markets", "gali_markets"}) {
            for (JsonObject m : objects(data.getAsJsonArray(key))) {
                if (m.get("market_id").getAsString().equals(id)) {
                    return m;
                }
            }
        }
        return null;
    }

    boolean isGali(JsonObject bet) {
        for (JsonObject m : objects(data.getAsJsonArray("gali_markets"))) {
            if (bet.has("market_id") && m.get("market_id").equals(bet.get("market_id"))) {
                return true;
            }
        }
        return false;
    }

    String place(JsonObject bet) {
        if (bet.has("slot")) {
            return "Star Line";
        }
        JsonObject market = bet.has("market_id") ? market(bet.get("market_id").getAsString()) : null;
        return market != null ? market.get("market_name").getAsString() : "Roulette";
    }

    JsonObject starResult(LocalDate date, String time) {
        for (JsonObject r : objects(data.getAsJsonObject("star_line").getAsJsonArray("results"))) {
            if (daysAgo(r).equals(date) && r.get("market_time").getAsString().equals(time)) {
                return r;
            }
        }
        return null;
    }

    /** The member whose key has the value, or null. */
    public JsonObject member(String key, String value) {
        for (JsonObject m : members) {
            if (value != null && m.has(key) && m.get(key).getAsString().equals(value)) {
                return m;
            }
        }
        return null;
    }

    static String jodi(JsonObject r) {
        return r.has("jodi") ? r.get("jodi").getAsString() : "" + digit(r.get("open").getAsString()) + digit(r.get("close").getAsString());
    }

    static String result(JsonObject r) {
        return r.has("open") ? r.get("open").getAsString() + "-" + jodi(r) + "-" + r.get("close").getAsString() : jodi(r);
    }

    /** A pana's digit: the last digit of the sum of its digits. */
    static int digit(String pana) {
        int sum = 0;
        for (char c : pana.toCharArray()) {
            sum += c - '0';
        }
        return sum % 10;
    }

    static String panaType(String pana) {
        long distinct = pana.chars().distinct().count();
        return distinct == 3 ? "Single Pana" : distinct == 2 ? "Double Pana" : "Triple Pana";
    }

    static LocalDate daysAgo(JsonObject o) {
        return LocalDate.now().minusDays(o.get("days_ago").getAsInt());
    }

    static LocalDateTime declared(JsonObject r) {
        return daysAgo(r).atTime(LocalTime.parse(r.get("time").getAsString(), TIME));
    }

    static JsonObject number(String number) {
        JsonObject o = new JsonObject();
        o.addProperty("number", number);
        return o;
    }

    static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    static JsonObject status(String status) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        return o;
    }

    static JsonObject message(String status, String message) {
        JsonObject o = status(status);
        o.addProperty("message", message);
        return o;
    }

    static JsonObject list(JsonObject out, String key, List<JsonObject> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        out.add(key, array);
        return out;
    }
}
