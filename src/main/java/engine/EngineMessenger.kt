package engine

import messaging.BinaryMessenger

/** The engine's messenger. */
interface EngineMessenger : BinaryMessenger
