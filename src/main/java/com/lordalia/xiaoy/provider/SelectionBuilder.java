/*
 * Accumulates a where clause and its argument list in the shape a content resolver query takes,
 * e.g. add("A=?", 1) then add("B=?", "x") give "(A=?) AND (B=?)" with args ["1", "x"].
 */
package com.lordalia.xiaoy.provider;

import java.util.ArrayList;
import java.util.List;

final class SelectionBuilder {
    public StringBuilder selection = new StringBuilder();
    public List<String> selectionArgs = new ArrayList<>();

    public final <T> void add(String clause, T... args) {
        // A null or empty clause is ignored together with its args.
        if ((clause != null) && (!"".equals(clause))) {
            if (this.selection.length() != 0) {
                this.selection.append(" AND ");
            }
            this.selection.append("(");
            this.selection.append(clause);
            this.selection.append(")");
            if (args != null) {
                int length = args.length;
                for (int j = 0; j < length; j++) {
                    T arg = args[j];
                    // Each arg is stored via toString, so a null element throws.
                    this.selectionArgs.add(arg.toString());
                }
            }
        }
    }

    public final String[] getArgs() {
        String[] argArray = new String[this.selectionArgs.size()];
        return this.selectionArgs.toArray(argArray);
    }
}
