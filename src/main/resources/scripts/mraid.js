// Minimal MRAID 3.0 object served by MraidView in place of the ad's mraid.js. Every call goes to
// the Java bridge MraidBridge, registered as "mraidHostBridge". Size and position getters return
// the host's JSON text parsed.
(function () {
    var bridge = window.mraidHostBridge;
    var listeners = {};

    function parse(text) {
        try {
            return text ? JSON.parse(text) : null;
        } catch (e) {
            return null;
        }
    }

    var mraid = {
        getVersion: function () { return bridge.getVersion(); },
        getState: function () { return bridge.getState(); },
        getPlacementType: function () { return bridge.getPlacementType(); },
        isViewable: function () { return bridge.isViewable(); },
        supports: function (feature) { return bridge.supports(feature); },
        open: function (url) { bridge.open(url); },
        close: function () { bridge.close(); },
        unload: function () { bridge.unload(); },
        resize: function () { return bridge.resize(); },
        playVideo: function (url) { bridge.playVideo(url); },
        getScreenSize: function () { return parse(bridge.getScreenSize()); },
        getMaxSize: function () { return parse(bridge.getMaxSize()); },
        getDefaultPosition: function () { return parse(bridge.getDefaultPosition()); },
        getCurrentPosition: function () { return parse(bridge.getCurrentPosition()); },
        getCurrentAppOrientation: function () { return parse(bridge.getCurrentAppOrientation()); },
        getExpandProperties: function () { return parse(bridge.getExpandProperties()); },
        getOrientationProperties: function () { return parse(bridge.getOrientationProperties()); },
        setOrientationProperties: function (properties) {
            bridge.setOrientationProperties(JSON.stringify(properties));
        },
        addEventListener: function (event, listener) {
            (listeners[event] = listeners[event] || []).push(listener);
            // This script is only served once the host is ready, so a late "ready" listener is
            // called at once.
            if (event === 'ready') {
                setTimeout(listener, 0);
            }
        },
        removeEventListener: function (event, listener) {
            var list = listeners[event] || [];
            var i = list.indexOf(listener);
            if (i >= 0) {
                list.splice(i, 1);
            }
        },
        // For the host: mraid.fireEvent('stateChange', 'default') calls that event's listeners.
        fireEvent: function (event) {
            var args = Array.prototype.slice.call(arguments, 1);
            (listeners[event] || []).slice().forEach(function (listener) {
                listener.apply(null, args);
            });
        }
    };

    window.mraid = mraid;
})();
