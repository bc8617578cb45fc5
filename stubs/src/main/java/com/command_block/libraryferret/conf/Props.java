// Stand-in for LibraryFerret's Props: a config key and its default value.
package com.command_block.libraryferret.conf;

public class Props {
    public final String key;
    public final String defaultValue;

    public Props(String key, String defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }
}
