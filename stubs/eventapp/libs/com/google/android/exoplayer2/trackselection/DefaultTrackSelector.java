/* Stand-in for ExoPlayer 2 (com.google.android.exoplayer:exoplayer-*, ~2.9 API; no served version has it):
 * only the members the app calls. It is NOT a media player: nothing is loaded, decoded or rendered; keeps the selection parameters. */
package com.google.android.exoplayer2.trackselection;

/**
 * Keeps only three of ExoPlayer's selection parameters, with ExoPlayer's defaults, and copies them
 * through ParametersBuilder; no tracks are ever selected with them or with the factory.
 */
public class DefaultTrackSelector extends TrackSelector {

    public static final class Parameters {
        public final boolean allowMixedMimeAdaptiveness;
        public final boolean allowNonSeamlessAdaptiveness;
        public final boolean exceedRendererCapabilitiesIfNecessary;

        Parameters(boolean allowMixedMimeAdaptiveness, boolean allowNonSeamlessAdaptiveness, boolean exceedRendererCapabilitiesIfNecessary) {
            this.allowMixedMimeAdaptiveness = allowMixedMimeAdaptiveness;
            this.allowNonSeamlessAdaptiveness = allowNonSeamlessAdaptiveness;
            this.exceedRendererCapabilitiesIfNecessary = exceedRendererCapabilitiesIfNecessary;
        }

        public ParametersBuilder buildUpon() {
            return new ParametersBuilder(this);
        }
    }

    public static final class ParametersBuilder {
        private boolean allowMixedMimeAdaptiveness;
        private boolean allowNonSeamlessAdaptiveness;
        private boolean exceedRendererCapabilitiesIfNecessary;

        ParametersBuilder(Parameters initialValues) {
            allowMixedMimeAdaptiveness = initialValues.allowMixedMimeAdaptiveness;
            allowNonSeamlessAdaptiveness = initialValues.allowNonSeamlessAdaptiveness;
            exceedRendererCapabilitiesIfNecessary = initialValues.exceedRendererCapabilitiesIfNecessary;
        }

        public ParametersBuilder setAllowMixedMimeAdaptiveness(boolean allow) {
            allowMixedMimeAdaptiveness = allow;
            return this;
        }

        public ParametersBuilder setAllowNonSeamlessAdaptiveness(boolean allow) {
            allowNonSeamlessAdaptiveness = allow;
            return this;
        }

        public ParametersBuilder setExceedRendererCapabilitiesIfNecessary(boolean exceed) {
            exceedRendererCapabilitiesIfNecessary = exceed;
            return this;
        }

        public Parameters build() {
            return new Parameters(allowMixedMimeAdaptiveness, allowNonSeamlessAdaptiveness, exceedRendererCapabilitiesIfNecessary);
        }
    }

    private final TrackSelection.Factory adaptiveTrackSelectionFactory;
    // ExoPlayer's defaults
    private Parameters parameters = new Parameters(false, true, true);

    public DefaultTrackSelector(TrackSelection.Factory adaptiveTrackSelectionFactory) {
        this.adaptiveTrackSelectionFactory = adaptiveTrackSelectionFactory;
    }

    public Parameters getParameters() {
        return parameters;
    }

    /**
     * Like ExoPlayer, this rejects null, but then it only stores the value; ExoPlayer's version
     * also invalidates the current selection when the new parameters differ.
     */
    public void setParameters(Parameters parameters) {
        if (parameters == null) {
            throw new NullPointerException("parameters");
        }
        this.parameters = parameters;
    }
}
