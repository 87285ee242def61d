// Stand-in for SVGAPlayer (com.opensource.svgaplayer), an animation renderer that no registry serves.
// Only the members that the app calls; it renders nothing. Written for this project.
package com.opensource.svgaplayer;

/** A parsed animation; this stand-in keeps only the name of its source. */
public class SVGAVideoEntity {
    private final String source;

    SVGAVideoEntity(String source) {
        this.source = source;
    }

    @Override
    public String toString() {
        return "SVGAVideoEntity(" + source + ")";
    }
}
