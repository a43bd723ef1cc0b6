// Stand-in for a protobuf message class under its shrunk name; no member of it is called.
package com.google.protobuf

open class m_2
