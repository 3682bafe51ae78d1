package io.voodoo.adn.sdk.internal.core.ad.mraid.render

/**
 * The mraid object that the creative calls. Its calls reach the controller as mraid:// URLs; the
 * controller answers through the set* functions and fireReadyEvent. Sent as a javascript: URL,
 * which drops line breaks, so every statement ends with a semicolon and there are no line
 * comments. Defined once per page.
 */
internal const val MRAID_JS = """
(function() {
  if (window.mraid) return;
  var state = 'loading', placementType = '', viewable = false, listeners = {};
  var screenSize = {width: 0, height: 0}, maxSize = {width: 0, height: 0};
  var currentPosition = {x: 0, y: 0, width: 0, height: 0}, defaultPosition = currentPosition;
  var expandProperties = {width: -1, height: -1, useCustomClose: false, isModal: true};
  var orientationProperties = {allowOrientationChange: true, forceOrientation: 'none'};
  function call(command, params) {
    var query = [];
    for (var key in params) query.push(key + '=' + encodeURIComponent(params[key]));
    window.location.href = 'mraid://' + command + (query.length ? '?' + query.join('&') : '');
  }
  function fire(event, args) {
    (listeners[event] || []).slice().forEach(function(listener) { listener.apply(null, args); });
  }
  window.mraid = {
    getVersion: function() { return '3.0'; },
    getState: function() { return state; },
    getPlacementType: function() { return placementType; },
    isViewable: function() { return viewable; },
    supports: function() { return false; },
    addEventListener: function(event, listener) { (listeners[event] = listeners[event] || []).push(listener); },
    removeEventListener: function(event, listener) {
      listeners[event] = (listeners[event] || []).filter(function(l) { return listener && l !== listener; });
    },
    open: function(url) { call('open', {url: url}); },
    close: function() { call('close'); },
    unload: function() { call('close'); },
    expand: function() {},
    resize: function() {},
    useCustomClose: function() {},
    getExpandProperties: function() { return expandProperties; },
    setExpandProperties: function(properties) { expandProperties = properties; },
    getOrientationProperties: function() { return orientationProperties; },
    setOrientationProperties: function(properties) {
      orientationProperties = properties;
      call('setOrientationProperties', properties);
    },
    getScreenSize: function() { return screenSize; },
    getMaxSize: function() { return maxSize; },
    getCurrentPosition: function() { return currentPosition; },
    getDefaultPosition: function() { return defaultPosition; },
    setPlacementType: function(type) { placementType = type; },
    setState: function(newState) { state = newState; fire('stateChange', [newState]); },
    setIsViewable: function(isViewable) {
      if (viewable !== isViewable) { viewable = isViewable; fire('viewableChange', [isViewable]); }
    },
    setScreenSize: function(width, height) { screenSize = {width: width, height: height}; },
    setMaxSize: function(width, height) { maxSize = {width: width, height: height}; },
    setCurrentPosition: function(x, y, width, height) {
      currentPosition = {x: x, y: y, width: width, height: height};
      fire('sizeChange', [width, height]);
    },
    setDefaultPosition: function(x, y, width, height) { defaultPosition = {x: x, y: y, width: width, height: height}; },
    fireReadyEvent: function() { fire('ready', []); }
  };
})();
"""
